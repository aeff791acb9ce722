package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabTopFragment

class TabPagerAdapter(
	val fragments:List<DictionaryTabTopFragment>,
	fragmentActivity: FragmentActivity
):
		FragmentStateAdapter(fragmentActivity) {

	/**
	 * Returns the held instance rather than a new one; position ranges from 0 up to
	 * fragments.size - 1.
	 */
	override fun createFragment(position: Int): Fragment {
		return fragments[position]
	}
	override fun getItemCount(): Int {
		return fragments.size
	}
}
