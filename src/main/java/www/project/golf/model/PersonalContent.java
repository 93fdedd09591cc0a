/*
 * The constructor sets the values once, and only getters read them back; content may be any
 * string, including an empty one.
 */
package www.project.golf.model;

/**
 * 个人资料列表的一行：分组字母、名称和内容。
 */
public class PersonalContent {
    private String letter;
    private String name;
    private String content;

    public PersonalContent(String letter, String name, String content) {
        this.letter = letter;
        this.name = name;
        this.content = content;
    }

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
