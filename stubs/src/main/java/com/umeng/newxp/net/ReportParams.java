/*
 * Stand-in for the report of Umeng's promoter SDK (newxp) core, which is not available here: what
 * one report tells, built through its Builder.
 */
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.newxp.Promoter;

public class ReportParams {
	public int action;
	public int position;
	public int eventType;
	public int layoutType;
	public long timeConsuming;
	public Promoter[] promoters;
	public String extras;
	public String slotId;
	public String sessionId;

	public static class Builder {
		private final ReportParams params = new ReportParams();

		public Builder(Context context) {
		}

		public Builder action(int action) {
			params.action = action;
			return this;
		}

		public Builder position(int position) {
			params.position = position;
			return this;
		}

		public Builder eventType(int eventType) {
			params.eventType = eventType;
			return this;
		}

		public Builder layoutType(int layoutType) {
			params.layoutType = layoutType;
			return this;
		}

		public Builder timeConsuming(long timeConsuming) {
			params.timeConsuming = timeConsuming;
			return this;
		}

		public Builder promoters(Promoter[] promoters) {
			params.promoters = promoters;
			return this;
		}

		public Builder extras(String extras) {
			params.extras = extras;
			return this;
		}

		public Builder slotId(String slotId) {
			params.slotId = slotId;
			return this;
		}

		public Builder sessionId(String sessionId) {
			params.sessionId = sessionId;
			return this;
		}

		public ReportParams build() {
			return params;
		}
	}
}
