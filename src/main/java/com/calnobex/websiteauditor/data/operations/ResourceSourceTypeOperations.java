/*
 * Supplies enum filter operations for ResourceSourceType values, passing only the type descriptor,
 * so no renderer or default is given here.
 */
package com.calnobex.websiteauditor.data.operations;

import com.calnobex.commons.application.data.operations.EnumOperations;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.types.ResourceSourceTypeType;

public class ResourceSourceTypeOperations extends EnumOperations<ResourceSourceType> {

	public ResourceSourceTypeOperations() {
		super(ResourceSourceTypeType.TYPE);
	}
}
