package com.calnobex.sitescan.data.audit.factor.pages.factor.redirects;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.ExcessiveRedirectsPagesAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.result.RedirectChainElement;
import com.calnobex.sitescan.util.ResourceSourceUtil;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.Nullable;

public class PagesWithExcessiveRedirectsAuditFactor
      implements PagesAuditFactor {
   private static boolean enabled;
   private static final String[] messages;

   @Override
   public ExcessiveRedirectsPagesAuditResult getPagesAuditResult(List<IPage> pages) {
      boolean disabled = isDisabled();
      Map<UnicodeURL, IPage> urlToPageMap = (Map)pages.parallelStream().collect(Collectors.toMap(IAuditPage::getUrl, Function.identity(), (page1, page2) -> {
         System.err.println(messages[2] + page1.getUrl().toAsciiString() + messages[0] + page2.getUrl().toAsciiString());
         return page1;
      }));
      Set<UnicodeURL> redirectSourceUrls = (Set)pages.parallelStream().map(IPage::getPageContainers).flatMap((pageContainers) -> {
         return StreamSupport.stream(pageContainers.spliterator(), false);
      }).filter((pageContainer) -> {
         return pageContainer.getUrl() != null && isRedirectSource(pageContainer.getResourceSource());
      }).map(PageContainer::getUrl).collect(Collectors.toSet());
      List<IPage> pagesWithExcessiveRedirects = (List)pages.stream().filter((page) -> {
         return page.getPageInfo() != null && page.getPageInfo().getRedirectUrl() != null && redirectSourceUrls.contains(page.getUrl());
      }).collect(Collectors.toList());
      Map<UnicodeURL, List<RedirectChainElement>> redirectChains = new HashMap();
      Iterator<IPage> iterator = pagesWithExcessiveRedirects.iterator();

      while(true) {
         if (iterator.hasNext()) {
            IPage page = iterator.next();
            IPage srcPage = page;
            Set<UnicodeURL> srcUrls = new HashSet();
            List chain = new ArrayList();
            srcUrls.add(page.getUrl());
            chain.add(new RedirectChainElement(page.getUrl(), page.getHttpStatusCode()));

            UnicodeURL redirectUrl;
            do {
               redirectUrl = this.getRedirectUrl(srcPage);
               if (redirectUrl != null) {
                  boolean alreadyVisited = srcUrls.contains(redirectUrl);
                  srcUrls.add(redirectUrl);
                  if (alreadyVisited) {
                     chain.add(new RedirectChainElement(redirectUrl, -2147483647));
                     redirectUrl = null;
                  } else if (chain.size() >= 21) {
                     chain.add(new RedirectChainElement(redirectUrl, -2147483646));
                     srcPage = null;
                  } else {
                     chain.add(new RedirectChainElement(redirectUrl, srcPage.getHttpStatusCode()));
                     srcPage = urlToPageMap.get(redirectUrl);
                  }
               }
            } while(redirectUrl != null && srcPage != null);

            redirectChains.put(page.getUrl(), chain);
            if (!disabled) {
               continue;
            }

            WebsiteAuditorStringKey.setState("");
         }

         pagesWithExcessiveRedirects.removeIf((page) -> {
            List chain = (List)redirectChains.get(page.getUrl());
            boolean remove = chain == null || chain.size() <= 2;
            if (remove) {
               redirectChains.remove(page.getUrl());
            }

            return remove;
         });
         return new ExcessiveRedirectsPagesAuditResult(pagesWithExcessiveRedirects.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithExcessiveRedirects, redirectChains);
      }
   }

   @Nullable
   private UnicodeURL getRedirectUrl(IPage page) {
      PageInfo pageInfo = page.getPageInfo();
      return pageInfo != null ? pageInfo.getRedirectUrl() : null;
   }

   private boolean isRedirectSource(ResourceSource resourceSource) {
      switch(resourceSource.getResourceSourceType()) {
      case LINK_REL_HEADER:
      case LINK_REL_TAG:
         return messages[1].equalsIgnoreCase(ResourceSourceUtil.getRelValue(resourceSource));
      case REFRESH_HEADER:
      case CANONICAL_HEADER:
      case META_REFRESH_TAG:
      case A_TAG:
      case AREA_TAG:
      case IFRAME_TAG:
      case FRAME_TAG:
         return true;
      default:
         return false;
      }
   }

   public static void setEnabled(boolean enabled) {
      PagesWithExcessiveRedirectsAuditFactor.enabled = enabled;
   }

   public static boolean getEnabled() {
      return enabled;
   }

   public static boolean isDisabled() {
      return !getEnabled();
   }

   // Decodes the packed message strings chunk by chunk.
   static {
      String[] decoded = new String[3];
      int count = 0;
      setEnabled(true);
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0005';
      int offset = -1;

      decoding:
      while(true) {
         ++offset;
         char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + chunkLength, packed.length())).toCharArray();
         int index = 0;
         int limit = chars.length;
         int key = 116;
         boolean decodeNext = chars.length == 1;

         while(true) {
            if (decodeNext) {
               int mask = key;
               int position = index;

               while(true) {
                  int salt;
                  switch(index % 7) {
                  case 0:
                     salt = 124;
                     break;
                  case 1:
                     salt = 70;
                     break;
                  case 2:
                     salt = 98;
                     break;
                  case 3:
                     salt = 83;
                     break;
                  case 4:
                     salt = 29;
                     break;
                  case 5:
                     salt = 65;
                     break;
                  default:
                     salt = 106;
                  }

                  chars[position] = (char)(chars[position] ^ (mask ^ salt));
                  ++index;
                  if (key != 0) {
                     break;
                  }

                  mask = key;
                  position = key;
               }

               decodeNext = false;
               continue;
            }

            if (limit <= index) {
               decoded[count++] = new String(chars).intern();
               if ((offset += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(offset);
                  break;
               }

               messages = decoded;
               break decoding;
            }

            decodeNext = true;
         }
      }
   }
}
