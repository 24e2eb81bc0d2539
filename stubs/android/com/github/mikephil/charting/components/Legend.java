// Stand-in for the MPAndroidChart legend (not served here): holds its direction, draws nothing.
package com.github.mikephil.charting.components;

public class Legend {
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;

    public Legend() {
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }
}
