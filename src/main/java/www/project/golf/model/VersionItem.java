/*
 * Version numbers are strings, so comparing them needs a comparison by numeric parts; plain string
 * order would put "1.10" before "1.9". remark holds free text that is never checked.
 */
package www.project.golf.model;

/**
 * lastVersion 为低于它就必须升级的版本号，newVersion 为最新版本号。
 */
public class VersionItem {
    private String lastVersion;
    private String newVersion;
    private String remark;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
