/*
 * A Program subtype that adds only an empty constructor and a toString. The toString prints the
 * docID, title, img and type fields it can reach in Program.
 */
package www.project.golf.model;

public class Banner extends Program {
    public Banner() {

    }

    @Override
    public String toString() {
        return "Banner{" +
                "docID=" + docID +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
