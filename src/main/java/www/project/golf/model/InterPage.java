/*
 * Gathers the banners, channel programs and a program list for one page, alongside the fields of
 * ErrorMessage.
 */
package www.project.golf.model;

import java.util.List;

public class InterPage extends ErrorMessage {
    private List<Banner> banner;
    /**
     * channels is public, so callers can assign it directly and bypass setChannels.
     */
    public List<InterProgram> channels;
    private List<Program> iprogram;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<InterProgram> getChannels() {
        return channels;
    }

    public void setChannels(List<InterProgram> channels) {
        this.channels = channels;
    }

    public List<Program> getIprogram() {
        return iprogram;
    }

    public void setIprogram(List<Program> iprogram) {
        this.iprogram = iprogram;
    }

    @Override
    public String toString() {
        // Relies on each list's own toString, which prints every element, so Banner entries show
        // docID, title, img and type. A null list prints as the text null.
        return "InterPage{" +
                "banner=" + banner +
                ", channels=" + channels +
                ", iprogram=" + iprogram +
                '}';
    }
}
