// Stand-in for the Huawei ad service (not rebuilt). The stand-in serves by ad id alone, so the other
// settings are accepted and not kept.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.List;

public class AdSlotParam {
	private final List<String> adIds;

	private AdSlotParam(List<String> adIds) {
		this.adIds = adIds;
	}

	public List<String> getAdIds() {
		return adIds;
	}

	public static class Builder {
		private List<String> adIds;

		public Builder setAdIds(List<String> adIds) {
			this.adIds = adIds;
			return this;
		}

		public Builder setTest(boolean test) {
			return this;
		}

		public Builder setDeviceType(int deviceType) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public AdSlotParam build() {
			return new AdSlotParam(adIds);
		}
	}
}
