// Stand-in for the MPAndroidChart view port handler (not served here): carries nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
