// Stand-in for the MPAndroidChart chart description (not served here): holds its text.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Starts empty, unlike the library, whose description defaults to a visible label.
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
