// Stand-in for the banner slider library (not served here): shows the adapter's slides one at a
// time in a single ImageView and moves to the next one every interval.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 0) {
                showSlide((position + 1) % adapter.getItemCount());
            }
            handler.postDelayed(this, interval);
        }
    };
    private ImageView imageView;
    private SliderAdapter adapter;
    private boolean animateIndicators;
    private int interval;
    private int position;

    public Slider(Context context) {
        super(context);
        setUpImageView(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpImageView(context);
    }

    private void setUpImageView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    /**
     * Only stored here: this stub draws no slide indicators, which the library's Slider shows.
     */
    public void setAnimateIndicators(boolean animateIndicators) {
        this.animateIndicators = animateIndicators;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    public void setInterval(int millis) {
        interval = millis;
        handler.removeCallbacks(advance);
        if (millis > 0) {
            handler.postDelayed(advance, millis);
        }
    }

    private void showSlide(int i) {
        position = i;
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.onBindImageSlide(i, new ImageSlideViewHolder(imageView));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
