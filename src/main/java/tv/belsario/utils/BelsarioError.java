/*
 * An immutable error made only through newError; the code appears only in toString, for example
 * GENERIC_ERROR: timed out.
 */
package tv.belsario.utils;

/** An error with a code, such as "GENERIC_ERROR", and a message. */
public class BelsarioError {

	private final String mCode;
	private final String mMessage;

	private BelsarioError(String code, String message) {
		mCode = code;
		mMessage = message;
	}

	public static BelsarioError newError(String code, String message) {
		return new BelsarioError(code, message);
	}

	public String getMessage() {
		return mMessage;
	}

	@Override
	public String toString() {
		return mCode + ": " + mMessage;
	}
}
