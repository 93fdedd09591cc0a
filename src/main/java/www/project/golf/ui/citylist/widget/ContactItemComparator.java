/*
 * Sorts entries by their index string; when either index string is null it returns -1 instead of
 * comparing.
 */
package www.project.golf.ui.citylist.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

  public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
    if(lhs.getItemForIndex() != null && rhs.getItemForIndex() != null) {
      return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
    }
    return -1;
  }
}
