/*
 * Shows one category's wallpapers as rounded images and opens the full image so it can be set as
 * wallpaper. Each row builds its image URL from the shared base, the category passed in and the
 * item's file name. Glide fetches that URL behind a spinning placeholder. Tapping the image hands
 * the same URL to SetWallpaper in the "url" extra.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.comix.rounded.RoundedCornerImageView
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.BaseAPIWP
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.ModelWP

class AdapterWallpapersGradient(var context: Context, private val spacecrafts:List<ModelWP>, var categoryName: String) :
    RecyclerView.Adapter<AdapterWallpapersGradient.ViewHolder>() {
    var clockUrl = "smoke/"
    override fun getItemCount(): Int {
        return spacecrafts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = spacecrafts[position]
        val name = model.name.split("\\.").toTypedArray()
        val title = model.name
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 15f
        circularProgressDrawable.start()

        // For categoryName "Nature" and name "a.png" this gives BASE_URL_WP + "Nature/a.png"; the
        // name is used unchanged, extension included.
        val urlMain = BaseAPIWP.BASE_URL_WP +categoryName +"/" + title

        Glide.with(context)
            .load(urlMain)
            .placeholder(circularProgressDrawable)
            .into(holder.itemImage)
        // Because urlMain is captured here, the detail screen reloads exactly the image shown in
        // this row rather than rebuilding the address.
        holder.itemImage.setOnClickListener {
            val intent = Intent(context,SetWallpaper::class.java)
            intent.putExtra("url", urlMain)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_row_set_wallpaper, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemImage: RoundedCornerImageView = itemView.findViewById(R.id.imgwallpaper)
    }
}
