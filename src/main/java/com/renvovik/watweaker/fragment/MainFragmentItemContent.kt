package com.renvovik.watweaker.fragment

class MainFragmentItemContent(
    private val fragment: MainFragment
) : (z.f, n0.h_2, Int) -> Unit {
    override fun invoke(item: z.f, composer: n0.h_2, intValue: Int) {
        // 0x51 keeps bits 0, 4 and 6. intValue = 16 or 18 may skip, while 17 or 80 always redraws
        // the header.
        if ((intValue and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            MainFragment.HeaderItem(fragment, composer, 8)
        }
    }

}
