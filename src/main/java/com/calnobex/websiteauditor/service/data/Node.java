/*
 * Wraps an IPage as an INode, forwarding the URL, click depth, HTTP status code, page containers
 * and tags to the page and taking the title from its PageInfo. Identity rests only on the page
 * URL: equals and hashCode both use getUrl, so two nodes over different IPage objects with the
 * same URL are equal and collide in hash sets.
 */
package com.calnobex.websiteauditor.service.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class Node implements INode {
   // shared marker state, checked and set across classes
   private static String[] markers;
   private final IPage page;

   public Node(IPage page) {
      this.page = page;
      if(WebsiteAuditorStringKey.getMarker() != null) {
         setMarkers(new String[1]);
      }
   }

   public UnicodeURL getUrl() {
      return this.page.getUrl();
   }

   public String getTitle() {
      String[] currentMarkers = getMarkers();
      PageInfo pageInfo = this.page.getPageInfo();
      // The title is null when PageInfo.isNyc returns true for the page info; otherwise it is the
      // page info's own title.
      String title = !PageInfo.isNyc(pageInfo)?pageInfo.getTitle():null;
      if(currentMarkers == null) {
         WebsiteAuditorStringKey.setMarker("waO7wb");
      }
      return title;
   }

   @Nullable
   public Integer getClickDepth() {
      return this.page.getClickDepth();
   }

   @Nullable
   public Integer getHttpStatusCode() {
      return this.page.getHttpStatusCode();
   }

   public Collection<? extends PageContainer> getPageContainers() {
      return this.page.getPageContainers();
   }

   public Collection<String> getTags() {
      return this.page.getTags();
   }

   /**
    * A subclass instance never equals a Node because the classes must match exactly, and beyond
    * that only the URLs are compared.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         Node node = (Node)o;
         return this.page.getUrl().equals(node.page.getUrl());
      } else {
         return false;
      }
   }

   public int hashCode() {
      return this.page.getUrl().hashCode();
   }

   public static void setMarkers(String[] markers) {
      Node.markers = markers;
   }

   public static String[] getMarkers() {
      return markers;
   }

   static {
      if(getMarkers() == null) {
         setMarkers(new String[1]);
      }

   }
}
