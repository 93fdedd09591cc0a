/*
 * A checked exception that adds nothing to Exception beyond an optional message.
 */
package www.project.golf.ui.citylist.widget;

public class ContactItemException extends Exception {

  public ContactItemException() {
    super();
  }

  public ContactItemException(String msg) {
    super(msg);
  }
}
