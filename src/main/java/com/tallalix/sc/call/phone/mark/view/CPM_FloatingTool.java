package com.tallalix.sc.call.phone.mark.view;

/**
 * What the call overlay shows for a number: its tag (type) and who marked it (count text).
 */
public class CPM_FloatingTool {
    private String type;
    private String count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "CPM_FloatingTool [type=" + type + ", count=" + count + "]";
    }
}
