/*
 * Shows root tweaks as cards, each holding a SummaryMaterialSwitch for one RootTweaks item.
 * Binding writes the model's title, summary and checked state into the switch and stores the model
 * in the switch's tag. It then attaches a CheckedTweakListener, which reads that tag to apply or
 * reset the preference when the user toggles the switch.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.CardSwitchBinding

import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.RootTweaks
import com.renvovik.watweaker.utils.SummaryMaterialSwitch
import com.google.android.material.card.MaterialCardView

class TweakListAdapter(
    private val tweaks: List<RootTweaks>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = tweaks.size


    // Create the view holder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_root_tweaks_checkbox_v2, parent, false)
        val card = view as MaterialCardView
        // A missing rootTweakSwitch fails here at creation, naming its resource, rather than
        // failing at bind time.
        val rootTweakSwitch = view.findViewById<SummaryMaterialSwitch>(R.id.rootTweakSwitch)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rootTweakSwitch)
            )
        val binding = CardSwitchBinding(card, card, rootTweakSwitch)
        return TweakViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TweakViewHolder).bind(tweaks[position])
    }

    class TweakViewHolder(
        // binding
        val binding: CardSwitchBinding
    ) : RecyclerView.ViewHolder(binding.cardView as MaterialCardView) {
        /**
         * The switch tag must hold this item's model, because CheckedTweakListener casts the tag
         * to RootTweaks on every toggle.
         */
        fun bind(rootTweaks: RootTweaks) {
            // Set tag to model
            (binding.child as SummaryMaterialSwitch).getSwitch().tag = rootTweaks

            // Set up preferences title, summary, and checked status
            (binding.child as SummaryMaterialSwitch).apply {
                setTitle(rootTweaks.displayName)
                setSummary(rootTweaks.displaySummary)
                // A null isChecked shows the switch as unchecked.
                getSwitch().isChecked = rootTweaks.isChecked == true
            }

            // Set up a listener that listens for checked changes on rootTweakSwitch
            (binding.child as SummaryMaterialSwitch).getSwitch().setOnCheckedChangeListener(CheckedTweakListener())
        }
    }
}
