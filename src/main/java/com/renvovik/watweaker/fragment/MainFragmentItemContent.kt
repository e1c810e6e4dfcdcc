package com.renvovik.watweaker.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MainFragmentItemContent(
    private val fragment: MainFragment
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        fragment.HeaderItem()
    }

}
