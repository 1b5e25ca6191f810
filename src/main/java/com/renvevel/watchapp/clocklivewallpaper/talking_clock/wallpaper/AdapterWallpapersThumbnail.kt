/*
 * Lists wallpaper categories, each as a thumbnail with its name, and opens the chosen category's
 * wallpaper list. Each row loads its image from the base URL's "Thumbnail/" folder by the item's
 * file name. The row is labelled with that name minus ".png". A tap starts WallpaperListActivity
 * and passes the label, not a full URL, in the "url" extra.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.ui.listeners.SelectionListener

import com.bumptech.glide.Glide
import com.comix.rounded.RoundedCornerImageView
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.BaseAPIWP
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.ModelWP

class AdapterWallpapersThumbnail(var context: Context, private val spacecrafts: List<ModelWP>, var listener: SelectionListener) :
    RecyclerView.Adapter<AdapterWallpapersThumbnail.ViewHolder>() {
    var clockUrl = "smoke/"
    override fun getItemCount(): Int {
        return spacecrafts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = spacecrafts[position]
        val name = model.name.split("\\.").toTypedArray()
        // Every ".png" in the name is removed, so "Smoke.png" yields the label and extra "Smoke";
        // a name without that extension passes through unchanged.
        val title = (model.name).replace(".png","")
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        holder.textCategory.setText(title)

        // Uses the full file name, so "Smoke.png" loads BASE_URL_WP + "Thumbnail/Smoke.png" while
        // the label stays "Smoke".
        val urlMain = BaseAPIWP.BASE_URL_WP +"Thumbnail/" + model.name

        Glide.with(context)
            .load(urlMain)
            .placeholder(circularProgressDrawable)
            .into(holder.itemImage)
        // The listener sits on the whole row layout rather than on the image, so a tap on the
        // label also opens the category, and the logged value is the label that gets passed on.
        holder.wallpaper.setOnClickListener {
            Log.e("URL_Received", "onBindViewHolder: "+ title )
            val intent = Intent(context,WallpaperListActivity::class.java)
            intent.putExtra("url", title)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_row_wallpaper, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemImage: RoundedCornerImageView = itemView.findViewById(R.id.imgwallpaper)
        var textCategory:TextView = itemView.findViewById(R.id.textCategory)
        var wallpaper:RelativeLayout = itemView.findViewById(R.id.cv_wallpaper)
    }
}
