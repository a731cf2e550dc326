// Stand-in for LuckyWheel's listener, called when the wheel stops on its target.
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {
	void onReachTarget();
}
