package com.obvira.model.apply;

import com.obvira.model.common.Tags;

import java.io.Serializable;

/**
 * 申请学校等级: the score ranges, school rank and activities that the matched level asks for. A max
 * of 0 means that score is not given. Serializable: it goes to ApplyReportSuggestActivity as an
 * extra.
 */
public class SchoolLevel implements Serializable {
	private String desc;//建议冲刺的目标院校
	private int newSatMin;
	private int newSatMax;
	private int satMin;
	private int satMax;
	private int actMin;
	private int actMax;
	private Tags refRecord;//在校排名
	private int needProgramNum;//需要的活动数
	private String needProgramDomain;//活动领域

	public String getDesc() {
		return desc;
	}

	public int getNewSatMin() {
		return newSatMin;
	}

	public int getNewSatMax() {
		return newSatMax;
	}

	public int getSatMin() {
		return satMin;
	}

	public int getSatMax() {
		return satMax;
	}

	public int getActMin() {
		return actMin;
	}

	public int getActMax() {
		return actMax;
	}

	public Tags getRefRecord() {
		return refRecord;
	}

	public int getNeedProgramNum() {
		return needProgramNum;
	}

	public String getNeedProgramDomain() {
		return needProgramDomain;
	}
}
