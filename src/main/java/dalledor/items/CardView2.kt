package dalledor.items

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdItemProvider
import app.ads.AdItemView
import app.core.AppUtils
import app.install.AdLogger
import dalledor.level.leveltool.leveler.R
import java.io.InputStream

class CardView2(context: Context) : AdItemView(context), View.OnClickListener {

    var image: ImageView? = null
    var title: TextView? = null
    var subtitle: TextView? = null
    var footer: TextView? = null

    override fun init() {
        LayoutInflater.from(itemContext).inflate(R.layout.item_ad_layout2, this)
        onInflated()
        setPadding(AdLogger.dp(context, 20f), AdLogger.dp(context, 20f), AdLogger.dp(context, 20f), AdLogger.dp(context, 20f))
        gravity = Gravity.CENTER_VERTICAL
        image = findViewById(R.id.iv)
        title = findViewById(R.id.tv_title)
        subtitle = findViewById(R.id.tv_subtitle)
        footer = findViewById(R.id.footer)
    }

    override fun bind(item: AdItemProvider) {
        val cardItem = item as CardItem
        this.item = cardItem
        if (cardItem.horizontalPadding > 0) {
            setPadding(AdLogger.dp(context, cardItem.horizontalPadding.toFloat()), 0, AdLogger.dp(context, cardItem.horizontalPadding.toFloat()), 0)
        }
        // Glide request without a model, center-cropped into the icon view
        val requestManager = h3.g_2.e.a(itemContext)
        val managerContext = requestManager.a
        val streamLoader = N2.e_2.b(managerContext).a.a(String::class.java, InputStream::class.java)
        val fileDescriptorLoader = N2.e_2.b(managerContext).a.a(String::class.java, ParcelFileDescriptor::class.java)
        if (streamLoader == null && fileDescriptorLoader == null) {
            throw IllegalArgumentException(
                "Unknown type ${String::class.java}. You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class"
            )
        }
        val requestBuilder = N2.b_2(streamLoader, fileDescriptorLoader, requestManager.a, requestManager.d, requestManager.c, requestManager.b)
        requestBuilder.g = null
        requestBuilder.i = true
        requestBuilder.m = l3.d_2.b
        requestBuilder.f()
        requestBuilder.j = AppUtils()
        val imageView = image
        o3.h.a()
        if (imageView == null) {
            throw IllegalArgumentException("You must pass in a non null View")
        }
        if (!requestBuilder.r && imageView.scaleType != null) {
            when (imageView.scaleType) {
                ImageView.ScaleType.CENTER_CROP -> requestBuilder.f()
                ImageView.ScaleType.FIT_CENTER,
                ImageView.ScaleType.FIT_START,
                ImageView.ScaleType.FIT_END -> requestBuilder.e()
                else -> {}
            }
        }
        val transcodeClass = requestBuilder.c
        val target = if (c3.b_2::class.java.isAssignableFrom(transcodeClass)) {
            val drawableTarget = m3.d_2(imageView)
            drawableTarget.d = -1
            drawableTarget
        } else if (Bitmap::class.java == transcodeClass) {
            m3.b_2(imageView)
        } else {
            if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                throw IllegalArgumentException("Unhandled class: $transcodeClass, try .as*(Class).transcode(ResourceTranscoder)")
            }
            m3.c_2(imageView)
        }
        requestBuilder.b(target)
        title?.text = null
        if (cardItem.titleTextSize > 0) {
            title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardItem.titleTextSize.toFloat())
        }
        if (cardItem.titleColor >= 0) {
            title?.setTextColor(resources.getColor(cardItem.titleColor))
        }
        if (cardItem.titleTypeface != null) {
            title?.setTypeface(cardItem.titleTypeface)
        }
        subtitle?.text = null
        if (cardItem.subtitleTextSize > 0) {
            subtitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardItem.subtitleTextSize.toFloat())
        }
        if (cardItem.subtitleColor >= 0) {
            subtitle?.setTextColor(resources.getColor(cardItem.subtitleColor))
        }
        if (cardItem.subtitleTypeface != null) {
            subtitle?.setTypeface(cardItem.subtitleTypeface)
        }
        footer?.visibility = View.GONE
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val adClickListener = super.clickListener
        if (adClickListener != null) {
            adClickListener.onItemClick((super.item as CardItem).payload)
        }
        val callToActionListener = (super.item as CardItem).callToActionListener
        callToActionListener?.onAction()
    }
}
