/*
 * Hands an HTTP call's outcome to the fragment's activity UI thread: an IOException goes to a
 * TaskRunner, a response to a CustomizationsIconHolder. Without an activity, nothing runs.
 */
package app.bridator.ui

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tasks.TaskRunner

class FragmentCallback(val fragment: CustomizationTabFragment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        fragment.activity?.runOnUiThread(TaskRunner(fragment, 1, e))
    }

    override fun onResponse(call: Call, response: Response) {
        fragment.activity?.runOnUiThread(CustomizationsIconHolder(fragment, 0, response))
    }
}
