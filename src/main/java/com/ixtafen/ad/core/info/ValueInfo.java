package com.ixtafen.ad.core.info;

/** A resolved rule parameter: the chosen value, its A/B enrolment and the parameter's default. */
public final class ValueInfo {
    public boolean isABTest;
    public String abTestName;
    public String valueTitle;
    public String exp;
    public String variant;
    public Object value;
    public String remark;
    public String valueType;
    public Object defaultValue;

    /** The chosen value as text, else the default; null when neither is set. */
    public String getString() {
        Object v = value != null ? value : defaultValue;
        return v == null ? null : String.valueOf(v);
    }
}
