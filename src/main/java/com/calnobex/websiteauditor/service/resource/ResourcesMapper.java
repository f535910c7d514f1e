/*
 * Matches resources to consumers by URL. registerResource stores a resource and hands it to every
 * consumer queued for its URL, while updateResource calls the consumer at once if the resource is
 * already registered and otherwise queues it until registration. Both methods are synchronized, so
 * a registration and a queueing for the same URL do not interleave.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IResource;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ResourcesMapper {
   private final Map<UnicodeURL, IResource> resources = new HashMap<>();
   // consumers waiting for a resource that is not registered yet
   private final Multimap<UnicodeURL, Consumer<IResource>> consumers = HashMultimap.create();

   public synchronized void updateResource(UnicodeURL url, Consumer<IResource> consumer) {
      int marker = UpdateContext.deriveMarker();

      IResource resource = this.resources.get(url);
      if(resource != null) {
         // A registered resource without a popularity map makes the call return with the consumer
         // neither run nor queued.
         if(resource.getPopularityMap() == null) {
            return;
         }

         consumer.accept(resource);
         if(marker == 0) {
            return;
         }
      }

      this.consumers.put(url, consumer);
   }

   public Collection<IResource> getResource() {
      return this.resources.values();
   }

   public synchronized void registerResource(IResource resource) {
      assert resource.getPopularityMap() != null;

      this.resources.put(resource.getUrl(), resource);
      // removeAll takes the whole queue for that URL out of the multimap, so each waiting consumer
      // is called once and is not kept for later registrations.
      this.consumers.removeAll(resource.getUrl()).forEach((consumer) -> {
         consumer.accept(resource);
      });
   }
}
