/*
 * Holds the configuration table's version and frequency, both 0 until set;
 * SP_Query_Manager.getConfigs fills them from the table's single row, and toString prints both.
 */
package com.tallalix.sc.common.db.permission;

import java.io.Serializable;

/**
 * 权限管理数据库model类
 * 用来存放配置信息
 */

public class SP_ConfigModel implements Serializable {
    private static final long serialVersionUID = 3893919781125953188L;

    int version, frequency;

    public int getFrequency() {
        return frequency;
    }

    public int getVersion() {
        return version;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setVersion(int version) {
        this.version = version;
    }

	@Override
	public String toString() {
		return "ConfigModel [version=" + version + ", frequency=" + frequency
				+ "]";
	}
}
