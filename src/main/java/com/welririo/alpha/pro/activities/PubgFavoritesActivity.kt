/*
 * Shows the current user's favorite entries in a list and lets the user filter them by text.
 * initView wires the list, the search button and the search field, asks the view model for the
 * favorites of CacheUtil.uID, then observes its list: an empty list shows the empty state,
 * anything else fills the adapter and shows the content. Searching filters the loaded list
 * locally, and clearing the field restores it.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.databinding.ActivityPubgFavoritesBinding
import com.welririo.alpha.pro.databinding.ItemPubgFavoriteBinding
import com.welririo.alpha.pro.net.bean.PubgFavoriteInfoBean
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.model.PubgFavoritesViewModel
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.CacheUtil

class PubgFavoritesActivity : BaseActivity() {
    private val viewModel: PubgFavoritesViewModel by viewModels()
    /**
     * Inflating here also switches to full screen and sets the content view, so the first access
     * of binding (through stateLayout in initView) does both.
     */
    private val binding by lazy {
        fullScreen()
        ActivityPubgFavoritesBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    /**
     * Wraps binding.list with loading, empty and content states; it is built lazily on top of the
     * already inflated binding.
     */
    private val stateLayout by lazy { StateLayout(this).build(binding.list).showLoading() }

    private val simpleRecyclerAdapter by lazy {
        SimpleRecyclerViewAdapter<PubgFavoriteInfoBean>(
            R.layout.item_pubg_favorite,
            object : SimpleRecyclerViewAdapter.OnItemCreateListener {
                // Binds each row by position; the list item is cast to PubgFavoriteInfoBean
                // because the listener receives a star-projected adapter.
                override fun onCreated(rootView: View, adapter: SimpleRecyclerViewAdapter<*>, position: Int) {
                    val itemBinding = ItemPubgFavoriteBinding.bind(rootView)
                    val bean = adapter.list[position] as PubgFavoriteInfoBean
                    itemBinding.titleText.text = bean.title
                    itemBinding.contentText.text = bean.content
                }
            })
    }

    /**
     * Filters the list the view model last delivered, ignoring case, on title or content; for
     * example "akm" matches a title "AKM". Empty text keeps every item, since every string
     * contains "".
     */
    private fun search(text: String) {
        simpleRecyclerAdapter.updateValue(ArrayList(viewModel.list.value!!.filter {
            it.title.contains(text, true) || it.content.contains(text, true)
        }))
    }

    override fun initView() {
        stateLayout.showLoading()
        binding.favorites.layoutManager = LinearLayoutManager(this)
        binding.favorites.adapter = simpleRecyclerAdapter
        // Filtering runs only on a button tap, not on each keystroke.
        binding.searchText.setOnClickListener { search(binding.searchEdit.text.toString()) }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the field hides the button and restores the full list through
                // search("").
                if (binding.searchEdit.text.isEmpty()) {
                    binding.searchText.visibility = View.GONE
                    search("")
                } else {
                    binding.searchText.visibility = View.VISIBLE
                }

            }
        })
        // The fetch is keyed by the cached user id, and its results arrive through the observer
        // below.
        viewModel.getFavoriteList(CacheUtil.uID)
        viewModel.list.observe(this) {
            if (it.isEmpty()) {
                // An empty result shows the empty state without updating the adapter.
                stateLayout.showEmpty()
            } else {
                simpleRecyclerAdapter.updateValue(it)
                stateLayout.showContent()
            }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, PubgFavoritesActivity::class.java))
        }
    }
}
