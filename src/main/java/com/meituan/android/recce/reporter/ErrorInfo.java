/*
 * Holds one error record as public mutable fields, filled once by the constructor and later read
 * field by field when the record is turned into an error-log payload and a statistic.
 */
package com.meituan.android.recce.reporter;

public class ErrorInfo {


    /**
     * The ccategory argument is stored in subCategory, and the others go to fields of the same
     * name; nothing is checked, so null strings stay null.
     */
    public ErrorInfo(int category, int level, int ccategory, String project, String version, String secCategory, String content) {
        this.category = category;
        this.level = level;
        this.subCategory = ccategory;
        this.project = project;
        this.version = version;
        this.secCategory = secCategory;
        this.content = content;
    }

    static {
        com.meituan.android.paladin.Paladin.record(2965370384746004692L);
    }

    /**
     * 类别
     */
    public int category;

    /**
     * 等级
     */
    public int level;

    /**
     * 子类名称
     */
    public int subCategory;
    /**
     * 出问题的项目
     */
    public String project;
    /**
     * package's version
     */
    public String version;
    /**
     * 具体描述
     */
    public String secCategory;
    /**
     * 错误日志
     */
    public String content;

}
