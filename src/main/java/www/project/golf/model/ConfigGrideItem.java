/*
 * Fixed once built: the constructor stores a bitmap reference and its caption, and only getters
 * follow, so neither can be swapped later.
 */
package www.project.golf.model;

import android.graphics.Bitmap;

public class ConfigGrideItem {
    private Bitmap bitmap;
    private String title;

    public ConfigGrideItem(Bitmap bitmap, String title) {
        this.bitmap = bitmap;
        this.title = title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }
}
