/*
 * A caller receives either a T result or a BelsarioError through these two methods.
 */
package tv.belsario.utils;

/** The outcome of a command that completes later. */
public interface ICommandCallback<T> {

	void onSuccess(T result);

	void onFailure(BelsarioError error);
}
