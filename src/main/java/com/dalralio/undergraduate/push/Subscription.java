/*
 * Read position for one channel; stopConnection sets resumeFrom to one past lastMessageRead when
 * that is non-zero.
 */
package com.dalralio.undergraduate.push;

class Subscription {
	public String channel;
	public Integer resumeFrom;
	public Integer lastMessageRead;
	public Integer backtrack;

	public String toString() {
		return "SUB{chan=" + this.channel + "/backtrack=" + this.backtrack
				+ "/LMR=" + this.lastMessageRead + "}";
	}
}
