/*
 * Callback that takes a Result through accept and returns a text description.
 */
package callback;

import data.Result;

public interface ResultCallback {
  void accept(Result result);
  String describe();
}
