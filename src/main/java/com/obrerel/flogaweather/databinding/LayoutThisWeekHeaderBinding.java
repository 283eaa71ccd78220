/*
 * Binds the views of the layout_this_week_header layout to typed fields so callers can set each
 * view's text and images without calling findViewById. The inflate overloads inflate the layout
 * and then pass its root to bind. bind looks up 28 child views by id in a fixed order. It builds
 * an instance only when every lookup succeeds; otherwise it throws, naming the first id it could
 * not find. The instance holds no state beyond these final view references, and these are set once
 * in the private constructor.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrerel.flogaweather.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Instances come only from bind, since the constructor is private, so every field below is
 * guaranteed non-null once an instance exists.
 */
public final class LayoutThisWeekHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cloud-cover card, icon and title are one group; the precipitation, UV and wind-speed
   * fields follow the same card, icon and title pattern.
   */
  @NonNull
  public final CardView cloudCovCardview;

  @NonNull
  public final ImageView cloudCovIcon;

  @NonNull
  public final TextView cloudCovTitle;

  /**
   * Only a reference is held here; expanding or collapsing this library view is left to the code
   * that uses the binding.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final LinearLayout headerDetailsContainer;

  @NonNull
  public final ImageView precIcon;

  @NonNull
  public final CardView precipCardview;

  @NonNull
  public final TextView precipTitle;

  @NonNull
  public final ImageView sunriseIcon;

  @NonNull
  public final TextView sunriseTitle;

  @NonNull
  public final ImageView sunsetIcon;

  @NonNull
  public final TextView sunsetTitle;

  @NonNull
  public final CardView uvCardview;

  @NonNull
  public final ImageView uvIcon;

  @NonNull
  public final TextView uvIndexTitle;

  /**
   * Fields prefixed weekday hold the per-day values, such as summary, temperature range and the
   * numbers shown beside each title, and are the ones callers typically rewrite for each day.
   */
  @NonNull
  public final TextView weekday;

  @NonNull
  public final TextView weekdayCloudCovValue;

  @NonNull
  public final TextView weekdayHeaderTempLowHigh;

  @NonNull
  public final TextView weekdayPrecipValue;

  @NonNull
  public final TextView weekdaySummary;

  @NonNull
  public final ImageView weekdaySummaryIcon;

  @NonNull
  public final TextView weekdaySunriseValue;

  @NonNull
  public final TextView weekdaySunsetValue;

  @NonNull
  public final TextView weekdayUvIndexValue;

  @NonNull
  public final TextView weekdayWindSpeedValue;

  @NonNull
  public final CardView windSpeedCardview;

  @NonNull
  public final ImageView windSpeedIcon;

  @NonNull
  public final TextView windSpeedTitle;

  /**
   * The arguments arrive in the same order as bind's lookups. There are no null checks here
   * because bind passes only views it has already found.
   */
  private LayoutThisWeekHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cloudCovCardview, @NonNull ImageView cloudCovIcon,
      @NonNull TextView cloudCovTitle, @NonNull ExpandableLayout expandableLayout,
      @NonNull LinearLayout headerDetailsContainer, @NonNull ImageView precIcon,
      @NonNull CardView precipCardview, @NonNull TextView precipTitle, @NonNull ImageView sunriseIcon,
      @NonNull TextView sunriseTitle, @NonNull ImageView sunsetIcon, @NonNull TextView sunsetTitle,
      @NonNull CardView uvCardview, @NonNull ImageView uvIcon, @NonNull TextView uvIndexTitle,
      @NonNull TextView weekday, @NonNull TextView weekdayCloudCovValue,
      @NonNull TextView weekdayHeaderTempLowHigh, @NonNull TextView weekdayPrecipValue,
      @NonNull TextView weekdaySummary, @NonNull ImageView weekdaySummaryIcon,
      @NonNull TextView weekdaySunriseValue, @NonNull TextView weekdaySunsetValue,
      @NonNull TextView weekdayUvIndexValue, @NonNull TextView weekdayWindSpeedValue,
      @NonNull CardView windSpeedCardview, @NonNull ImageView windSpeedIcon,
      @NonNull TextView windSpeedTitle) {
    this.rootView = rootView;
    this.cloudCovCardview = cloudCovCardview;
    this.cloudCovIcon = cloudCovIcon;
    this.cloudCovTitle = cloudCovTitle;
    this.expandableLayout = expandableLayout;
    this.headerDetailsContainer = headerDetailsContainer;
    this.precIcon = precIcon;
    this.precipCardview = precipCardview;
    this.precipTitle = precipTitle;
    this.sunriseIcon = sunriseIcon;
    this.sunriseTitle = sunriseTitle;
    this.sunsetIcon = sunsetIcon;
    this.sunsetTitle = sunsetTitle;
    this.uvCardview = uvCardview;
    this.uvIcon = uvIcon;
    this.uvIndexTitle = uvIndexTitle;
    this.weekday = weekday;
    this.weekdayCloudCovValue = weekdayCloudCovValue;
    this.weekdayHeaderTempLowHigh = weekdayHeaderTempLowHigh;
    this.weekdayPrecipValue = weekdayPrecipValue;
    this.weekdaySummary = weekdaySummary;
    this.weekdaySummaryIcon = weekdaySummaryIcon;
    this.weekdaySunriseValue = weekdaySunriseValue;
    this.weekdaySunsetValue = weekdaySunsetValue;
    this.weekdayUvIndexValue = weekdayUvIndexValue;
    this.weekdayWindSpeedValue = weekdayWindSpeedValue;
    this.windSpeedCardview = windSpeedCardview;
    this.windSpeedIcon = windSpeedIcon;
    this.windSpeedTitle = windSpeedTitle;
  }

  /**
   * Returns the same view that was passed to bind, cast once when the binding was built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot create layout params for the root, so the root's layout_
   * attributes take effect only once the caller adds it to a container.
   */
  @NonNull
  public static LayoutThisWeekHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static LayoutThisWeekHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true it would return the parent rather than
    // the inflated root, and bind must receive the root.
    View root = inflater.inflate(R.layout.layout_this_week_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception that bind throws for a missing view reaches the caller of inflate.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, for example a recycled item view, as long as it contains
   * all 28 ids and is itself a ConstraintLayout.
   */
  @NonNull
  public static LayoutThisWeekHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // Each break leaves this labeled block and skips the return, so control reaches the throw
    // below with id still holding the id that failed.
    missingId: {
      // The lookup order sets which id gets reported. If both cloud_cov_cardview and weekday are
      // absent, only cloud_cov_cardview is named, because later ids are never checked.
      id = R.id.cloud_cov_cardview;
      CardView cloudCovCardview = ViewBindings.findChildViewById(rootView, id);
      if (cloudCovCardview == null) {
        break missingId;
      }

      id = R.id.cloud_cov_icon;
      ImageView cloudCovIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudCovIcon == null) {
        break missingId;
      }

      id = R.id.cloud_cov_title;
      TextView cloudCovTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudCovTitle == null) {
        break missingId;
      }

      // The lookup is generic, so if a view with this id exists but is not an ExpandableLayout,
      // the assignment throws ClassCastException rather than taking the missing-view path.
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.header_details_container;
      LinearLayout headerDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerDetailsContainer == null) {
        break missingId;
      }

      id = R.id.prec_icon;
      ImageView precIcon = ViewBindings.findChildViewById(rootView, id);
      if (precIcon == null) {
        break missingId;
      }

      id = R.id.precip_cardview;
      CardView precipCardview = ViewBindings.findChildViewById(rootView, id);
      if (precipCardview == null) {
        break missingId;
      }

      id = R.id.precip_title;
      TextView precipTitle = ViewBindings.findChildViewById(rootView, id);
      if (precipTitle == null) {
        break missingId;
      }

      id = R.id.sunrise_icon;
      ImageView sunriseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunriseIcon == null) {
        break missingId;
      }

      id = R.id.sunrise_title;
      TextView sunriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (sunriseTitle == null) {
        break missingId;
      }

      id = R.id.sunset_icon;
      ImageView sunsetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunsetIcon == null) {
        break missingId;
      }

      id = R.id.sunset_title;
      TextView sunsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sunsetTitle == null) {
        break missingId;
      }

      id = R.id.uv_cardview;
      CardView uvCardview = ViewBindings.findChildViewById(rootView, id);
      if (uvCardview == null) {
        break missingId;
      }

      id = R.id.uv_icon;
      ImageView uvIcon = ViewBindings.findChildViewById(rootView, id);
      if (uvIcon == null) {
        break missingId;
      }

      id = R.id.uv_index_title;
      TextView uvIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (uvIndexTitle == null) {
        break missingId;
      }

      // The resource id and the field share the name weekday, so this is not a lookup of a
      // weekday-prefixed value view.
      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      id = R.id.weekday_cloud_cov_value;
      TextView weekdayCloudCovValue = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCloudCovValue == null) {
        break missingId;
      }

      id = R.id.weekday_header_temp_low_high;
      TextView weekdayHeaderTempLowHigh = ViewBindings.findChildViewById(rootView, id);
      if (weekdayHeaderTempLowHigh == null) {
        break missingId;
      }

      id = R.id.weekday_precip_value;
      TextView weekdayPrecipValue = ViewBindings.findChildViewById(rootView, id);
      if (weekdayPrecipValue == null) {
        break missingId;
      }

      id = R.id.weekday_summary;
      TextView weekdaySummary = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySummary == null) {
        break missingId;
      }

      id = R.id.weekday_summary_icon;
      ImageView weekdaySummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySummaryIcon == null) {
        break missingId;
      }

      id = R.id.weekday_sunrise_value;
      TextView weekdaySunriseValue = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySunriseValue == null) {
        break missingId;
      }

      id = R.id.weekday_sunset_value;
      TextView weekdaySunsetValue = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySunsetValue == null) {
        break missingId;
      }

      id = R.id.weekday_uv_index_value;
      TextView weekdayUvIndexValue = ViewBindings.findChildViewById(rootView, id);
      if (weekdayUvIndexValue == null) {
        break missingId;
      }

      id = R.id.weekday_wind_speed_value;
      TextView weekdayWindSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (weekdayWindSpeedValue == null) {
        break missingId;
      }

      id = R.id.wind_speed_cardview;
      CardView windSpeedCardview = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedCardview == null) {
        break missingId;
      }

      id = R.id.wind_speed_icon;
      ImageView windSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedIcon == null) {
        break missingId;
      }

      // This is the last of the 28 checks; reaching the return below means every lookup returned a
      // view.
      id = R.id.wind_speed_title;
      TextView windSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedTitle == null) {
        break missingId;
      }

      // The root itself is never searched by id, so a root that is not a ConstraintLayout causes a
      // ClassCastException here even after all children were found.
      return new LayoutThisWeekHeaderBinding((ConstraintLayout) rootView, cloudCovCardview,
          cloudCovIcon, cloudCovTitle, expandableLayout, headerDetailsContainer, precIcon,
          precipCardview, precipTitle, sunriseIcon, sunriseTitle, sunsetIcon, sunsetTitle,
          uvCardview, uvIcon, uvIndexTitle, weekday, weekdayCloudCovValue, weekdayHeaderTempLowHigh,
          weekdayPrecipValue, weekdaySummary, weekdaySummaryIcon, weekdaySunriseValue,
          weekdaySunsetValue, weekdayUvIndexValue, weekdayWindSpeedValue, windSpeedCardview,
          windSpeedIcon, windSpeedTitle);
    }
    // Turns the numeric id into a readable resource name in package:type/entry form, so the
    // message names the view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch failures from
    // bind or inflate must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
