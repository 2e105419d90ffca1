// Stand-in for MPAndroidChart's percent formatter: only marks that values are shown as percentages.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
