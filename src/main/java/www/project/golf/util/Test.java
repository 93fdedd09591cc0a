/*
 * Declares an empty class with no fields or methods.
 */
package www.project.golf.util;

public class Test {
}
