package www.project.golf.model;

/**
 * Same fields as ErrorMessage (errorCode, message, isValid); most responses extend this one.
 */
public class GolfErrorMessage extends ErrorMessage {
}
