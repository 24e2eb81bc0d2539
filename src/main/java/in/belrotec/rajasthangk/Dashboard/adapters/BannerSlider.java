/*
 * Adapts a list of HomeBanner to the slider, binding each slide to its banner's image URL by
 * position.
 */
package in.belrotec.rajasthangk.Dashboard.adapters;

import in.belrotec.rajasthangk.Dashboard.models.HomeBanner;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Gives the home slider one slide per banner image.
 */
public class BannerSlider extends SliderAdapter {
    private List<HomeBanner> banners;

    public BannerSlider(List<HomeBanner> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // The list is kept exactly as given, so a null list throws here.
        return banners.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(banners.get(position).getBanner_image());
    }
}
