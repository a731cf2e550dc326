// Stand-in for LuckyWheel's WheelItem (a fork's colour-only item): one slice of the wheel.
package com.bluehomestudio.luckywheel;

public class WheelItem {
	public final int color;

	public WheelItem(int color) {
		this.color = color;
	}
}
