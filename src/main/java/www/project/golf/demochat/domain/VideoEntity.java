package www.project.golf.demochat.domain;

/**
 * Public mutable fields with no validation, so any int value is accepted.
 */
public class VideoEntity {


    public int ID;

    public String title;
    /**
     *@param duration 视频时长
     * **/
    public int duration;
    /**
     *@param size 文件大小
     * **/
    public int size;
    /**
     *@param filePath 文件真实路径
     * **/
    public String filePath;

}
