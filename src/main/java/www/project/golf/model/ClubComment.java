/*
 * Carries a ClubCommentItem payload in a public field and prints it as comment and regist joined
 * by two dashes.
 */
package www.project.golf.model;

public class ClubComment extends GolfErrorMessage {
    public ClubCommentItem data;

    public void setData(ClubCommentItem data) {
        this.data = data;
    }

    public ClubCommentItem getData() {
        return data;
    }
    @Override
    public String toString() {
        // Reads data.comment and data.regist directly, so this throws a NullPointerException if
        // data was never set.
        return data.comment + "--" + data.regist;
    }
}
