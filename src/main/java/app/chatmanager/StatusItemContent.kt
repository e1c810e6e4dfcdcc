/*
 * Builds the item lambda for a lazy list of statuses. Given a row index, it reads that status from
 * list, so the index must lie within the list's bounds. It draws a padded, full-width card with
 * the name above the modification time. A tap on the card runs ShowStatusDialogAction with the
 * context, fragment and that status.
 */
package app.chatmanager

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.fragment.ExtractStatusFragment
import com.renvovik.watweaker.fragment.ShowStatusDialogAction
import com.renvovik.watweaker.model.WAStatus
import java.text.DateFormat
import java.util.Date

/** One row of the status list: the file name and its date; a tap offers export and share. */
fun StatusItemContent(
    list: List<WAStatus>,
    context: Context,
    fragment: ExtractStatusFragment
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val status = list[index]
    Card(
        Modifier.fillMaxWidth().padding(8.dp)
            .clickable(onClick = ShowStatusDialogAction(context, fragment, status))
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(status.name)
            // lastModified is read as epoch milliseconds and formatted with the default date and
            // time style of the device's locale and time zone.
            Text(DateFormat.getDateTimeInstance().format(Date(status.lastModified)))
        }
    }
}
