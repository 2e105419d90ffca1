// Stand-in for MPAndroidChart's highlight: an empty marker type for a selected value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
