package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.RatingWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

import org.jetbrains.annotations.Nullable;

public abstract class PgSpdRatingRenderer<W extends RatingWrapper<?>> extends DefaultColumnRenderer {
    private final ResourceProvider resourceProvider;

    protected PgSpdRatingRenderer(DataFormatter formatter, ResourceProvider resourceProvider) {
        super(formatter);
        this.resourceProvider = resourceProvider;
    }

    @Override
    public String getHTML(Object data, int row, int column) {
        RatingWrapper<?> ratingWrapper = (RatingWrapper<?>) data;
        WebsiteAuditorStringKey[] keys = getStringKeys();

        RatingResult result = buildResult((W) ratingWrapper);

        StringBuilder sb = new StringBuilder();
        if (result.enabled) {
            sb.append(strings[1]).append(result.value).append(strings[0]);
            if (keys != null) {
                sb.append(formatter.getHtmlError(result.value));
            }
        } else {
            sb.append(formatter.getHtmlError(result.value));
        }
        if (result.iconPath != null) {
            sb.append(strings[5]).append(resourceProvider.getPath(strings[4] + result.iconPath)).append(strings[2]);
        }
        return sb.toString();
    }

    protected abstract String formatValue(W wrapper);

    private boolean isNonNegative(W ratingWrapper) {
        return ratingWrapper.floatValue() >= 0;
    }

    protected RatingResult buildResult(@Nullable W ratingWrapper) {
        WebsiteAuditorStringKey[] keys = getStringKeys();
        String value;
        String iconPath;
        boolean enabled;
        if (ratingWrapper == null) {
            value = formatter.getLocalizer().getNoData();
            enabled = false;
            iconPath = null;
        } else {
            if (ratingWrapper.getValue() == null && keys == null) {
                value = formatter.getLocalizer().getNoData();
                enabled = false;
                iconPath = null;
            } else if (!isNonNegative(ratingWrapper)) {
                value = (keys == null) ? formatter.getLocalizer().getNA() : formatter.getLocalizer().getNoData();
                enabled = false;
                iconPath = null;
            } else if (ratingWrapper.getRating() == null && keys == null) {
                value = formatValue(ratingWrapper);
                enabled = true;
                iconPath = null;
            } else {
                enabled = true;
                switch (ratingWrapper.getRating()) {
                    case OK:
                    case FAIL:
                    case WARNING:
                        iconPath = PageSpeedDescriptionFactory.getWidgetRatingIconName(ratingWrapper.getRating());
                        value = formatValue(ratingWrapper);
                        break;
                    case INFO:
                        iconPath = PageSpeedDescriptionFactory.getWidgetRatingIconName(ratingWrapper.getRating());
                        value = (isNonNegative(ratingWrapper)) ? formatValue(ratingWrapper) : formatter.getLocalizer().getNA();
                        enabled = isNonNegative(ratingWrapper);
                        break;
                    case NO_RATING:
                        value = (isNonNegative(ratingWrapper)) ? formatValue(ratingWrapper) : formatter.getLocalizer().getNA();
                        enabled = isNonNegative(ratingWrapper);
                        iconPath = null;
                        break;
                    case ERROR:
                        value = formatter.getLocalizer().getNA();
                        enabled = false;
                        iconPath = null;
                        break;
                    default:
                        throw new IllegalArgumentException(strings[3] + ratingWrapper.getRating());
                }
                // with string keys set, no rating is accepted
                if (keys != null) {
                    throw new IllegalArgumentException(strings[3] + ratingWrapper.getRating());
                }
            }
        }
        return new RatingResult(value, enabled, iconPath);
    }

    private static class RatingResult {
        private final String value;
        private final boolean enabled;
        private final String iconPath;

        private RatingResult(String value, boolean enabled, String iconPath) {
            this.value = value;
            this.enabled = enabled;
            this.iconPath = iconPath;
        }

        public String getValue() {
            return value;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getIconPath() {
            return iconPath;
        }
    }

    private static WebsiteAuditorStringKey[] stringKeys;

    public static void setStringKeys(WebsiteAuditorStringKey[] stringKeys) {
        PgSpdRatingRenderer.stringKeys = stringKeys;
    }

    public static WebsiteAuditorStringKey[] getStringKeys() {
        return stringKeys;
    }

    private static final String[] strings;

    // fills strings from the packed data
    static {
        String[] decoded = new String[6];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0007';
        int position = -1;
        setStringKeys((WebsiteAuditorStringKey[]) null);
        decode: while (true) {
            if (position + 1 >= packedLength) {
                strings = decoded;
                break;
            }
            int seed = 86;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        if (limit <= charIndex) {
                            String value = new String(buffer).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break decode;
                                default:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue decode;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0007';
                                    position = -1;
                                    break;
                            }
                            seed = 4;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int currentSeed = xorSeed;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char original = target[targetIndex];
                        int key;
                        switch (charIndex % 7) {
                            case 0:
                                key = 65;
                                break;
                            case 1:
                                key = 20;
                                break;
                            case 2:
                                key = 6;
                                break;
                            case 3:
                                key = 24;
                                break;
                            case 4:
                                key = 119;
                                break;
                            case 5:
                                key = 61;
                                break;
                            default:
                                key = 91;
                                break;
                        }
                        target[targetIndex] = (char) (original ^ (currentSeed ^ key));
                        charIndex++;
                        if (xorSeed != 0) {
                            checkEnd = 1;
                            break;
                        }
                        currentSeed = xorSeed;
                        target = buffer;
                        targetIndex = xorSeed;
                    }
                }
            }
        }
    }
}
