package material.elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;

/**
 * A helper class for composing a color and its elevation overlay on top of it.
 *
 * <p>Elevation overlays are sometimes added to the surface color when a surface is elevated and
 * its color needs to change, but its base color shouldn't (ex. elevating a card shouldn't change
 * its background color).
 *
 * <p>Whether the overlay is applied by the "if enabled" methods is read from the
 * elevationOverlayEnabled theme attribute.
 *
 * <p>Elevation overlays can be applied with {@link #compositeOverlay(int, float)} and {@link
 * #compositeOverlayWithView(int, float, View)}.
 *
 * <p>Elevation overlays can also be applied to a surface, using the surface's background color.
 * {@link #compositeOverlayForSurface(float)} and {@link #compositeOverlayForSurfaceWithView(float,
 * View)} can be used to do this.
 */
public class ElevationOverlay {
  /** A multiplier for scaling the alpha value of the overlay based on elevation. */
  private static final float ELEVATION_SCALE = 4.5f;
  /** An offset for scaling the alpha value of the overlay based on elevation. */
  private static final float ELEVATION_OFFSET = 2f;
  /** Alpha of about 2% opacity, applied to the accent color layered over the overlay. */
  private static final int ALPHA_MULTIPLIER = (int) Math.round(255 * 0.02);

  /** If false, no elevation overlay will be applied in the compositeOverlayIfEnabled methods. */
  private final boolean enabled;
  /**
   * Holds the overlay color passed to the constructor, not the surface color; it is the layer
   * drawn at the elevation-based fraction and is what getColorSurface returns.
   */
  private final int colorSurface;
  /**
   * Holds the overlay accent color; 0 means none, and then no accent layer is added.
   */
  private final int elevationColor;
  /**
   * Holds the surface color; isSurfaceColor compares against it and compositeOverlayForSurface
   * uses it as the base.
   */
  private final int backgroundColor;
  private final float displayDensity;

  /**
   * Missing theme attributes fall back to disabled and to color 0, which also leaves the accent
   * layer off.
   */
  public ElevationOverlay(@NonNull Context context) {
    this(
        com.google.android.material.resources.MaterialAttributes.resolveBoolean(
            context, material.R.attr.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, material.R.attr.elevationOverlayColor, 0),
        MaterialColors.getColor(context, material.R.attr.elevationOverlayAccentColor, 0),
        MaterialColors.getColor(context, material.R.attr.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlay(
      boolean elevationOverlayEnabled,
      @ColorInt int elevationOverlayColor,
      @ColorInt int elevationOverlayAccentColor,
      @ColorInt int colorSurface,
      float displayDensity) {
    this.enabled = elevationOverlayEnabled;
    this.colorSurface = elevationOverlayColor;
    this.elevationColor = elevationOverlayAccentColor;
    this.backgroundColor = colorSurface;
    this.displayDensity = displayDensity;
  }

  /**
   * Ignores the alpha of color but not of the stored surface color, so a stored surface color that
   * is not fully opaque never matches.
   */
  private boolean isSurfaceColor(@ColorInt int color) {
    return ColorUtils.setAlphaComponent(color, 255) == backgroundColor;
  }

  /**
   * Calculate the alpha value of an Elevation Overlay.
   *
   * @param elevation the dp elevation of the surface the overlay is applied to.
   * @return the Elevation Overlay alpha value calculated from the given elevation.
   */
  public int calculateOverlayAlpha(float elevation) {
    return Math.round(calculateOverlayFraction(elevation) * 255);
  }

  /**
   * Calculate the opacity of an Elevation Overlay, relative to 1.
   *
   * @param elevation the dp elevation of the surface.
   * @return the Elevation Overlay opacity, relative to 1, from the given elevation.
   */
  public float calculateOverlayFraction(float elevation) {
    // Zero or negative density or elevation gives no overlay; this also avoids dividing by a zero
    // density.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }

    // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, times 4.5 plus 2 ≈ 9.24, divided
    // by 100 ≈ 0.092, which calculateOverlayAlpha rounds to 24.
    return Math.min(
        ((float) Math.log1p(elevation / displayDensity) * ELEVATION_SCALE + ELEVATION_OFFSET) / 100f,
        1f);
  }

  /**
   * Overlays the overlay color, with alpha adjusted based on the {@code elevation}, on the {@code
   * backgroundColor}. If an accent color is set and the overlay is visible, the accent color is
   * layered on top with a small fixed alpha.
   *
   * @param backgroundColor the solid color which an overlay will be drawn on.
   * @param elevation the dp z-axis elevation of the view this will be drawn on.
   * @return the composited color, carrying the alpha of {@code backgroundColor}.
   */
  @ColorInt
  public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
    float overlayFraction = calculateOverlayFraction(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);
    // The overlay is composited on the background made fully opaque, so the fraction alone sets
    // its strength; the original alpha is put back at the end.
    int compositeBackgroundColor =
        MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), colorSurface, overlayFraction);
    // The accent is added only when some overlay shows and an accent is set; its alpha is fixed at
    // round(255 × 0.02) = 5, whatever the elevation.
    if (overlayFraction > 0 && elevationColor != 0) {
      compositeBackgroundColor =
          MaterialColors.layer(
              compositeBackgroundColor,
              ColorUtils.setAlphaComponent(elevationColor, ALPHA_MULTIPLIER));
    }
    return ColorUtils.setAlphaComponent(compositeBackgroundColor, backgroundAlpha);
  }

  /**
   * Same as {@link #compositeOverlay(int, float)}, with the elevation of the provided {@code
   * view} added to {@code elevation}.
   *
   * @param backgroundColor the solid color which an overlay will be drawn on.
   * @param elevation the dp z-axis elevation of the view this will be drawn on.
   * @param view the view containing the overlay.
   * @return the composited color, carrying the alpha of {@code backgroundColor}.
   */
  @ColorInt
  public int compositeOverlayWithView(
      @ColorInt int backgroundColor, float elevation, @NonNull View view) {
    return compositeOverlay(backgroundColor, elevation + getViewElevation(view));
  }

  /**
   * Applies {@link #compositeOverlay(int, float)} only if the overlay is enabled and {@code
   * backgroundColor}, ignoring its alpha, is the surface color.
   *
   * @param backgroundColor the solid color which an overlay will be drawn on.
   * @param elevation the dp z-axis elevation of the view this will be applied to.
   * @return the composited color if applied. Otherwise, returns {@code backgroundColor}.
   */
  @ColorInt
  public int compositeOverlayIfEnabled(@ColorInt int backgroundColor, float elevation) {
    return (enabled && isSurfaceColor(backgroundColor))
        ? compositeOverlay(backgroundColor, elevation)
        : backgroundColor;
  }

  /**
   * Same as {@link #compositeOverlayIfEnabled(int, float)}, with the elevation of the provided
   * {@code view} added to {@code elevation}.
   *
   * @param backgroundColor the solid color which an overlay will be drawn on.
   * @param elevation the dp z-axis elevation of the view this will be applied to.
   * @param view the view containing the overlay.
   * @return the composited color if applied. Otherwise, returns {@code backgroundColor}.
   */
  @ColorInt
  public int compositeOverlayIfEnabledWithView(
      @ColorInt int backgroundColor, float elevation, @NonNull View view) {
    return compositeOverlayIfEnabled(backgroundColor, elevation + getViewElevation(view));
  }

  /**
   * Applies {@link #compositeOverlayIfEnabled(int, float)} to the surface color.
   *
   * @param elevation the dp z-axis elevation of the surface color.
   * @return the overlaid surface color if the overlay is enabled, otherwise the surface color.
   */
  @ColorInt
  public int compositeOverlayForSurface(float elevation) {
    // Passing the stored surface color makes the surface check pass whenever that color is opaque,
    // so then only the enabled flag decides.
    return compositeOverlayIfEnabled(backgroundColor, elevation);
  }

  /**
   * Same as {@link #compositeOverlayForSurface(float)}, with the elevation of the provided {@code
   * view} added to {@code elevation}.
   *
   * @param elevation the dp z-axis elevation of the surface color.
   * @param view the view drawing the surface.
   * @return the overlaid surface color if the overlay is enabled, otherwise the surface color.
   */
  @ColorInt
  public int compositeOverlayForSurfaceWithView(float elevation, @NonNull View view) {
    elevation += getViewElevation(view);
    return compositeOverlayForSurface(elevation);
  }

  public float getViewElevation(@NonNull View view) {
    return ViewUtils.getParentAbsoluteElevation(view);
  }

  @ColorInt
  public int getColorSurface() {
    return colorSurface;
  }

  @ColorInt
  public int getBackgroundColor() {
    return backgroundColor;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
