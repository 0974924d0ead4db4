/*
 * Checks ItemFilter.accepts against texture paths. ALL takes any path. WEAPONS takes the sword,
 * bow and trident paths but not a pickaxe. WEAPONS_AND_TOOLS adds the pickaxe. next() after
 * WEAPONS_AND_TOOLS wraps round to ALL.
 */
package dev.selsanor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ItemFilterTest {
	@Test
	void filtersTakeTheirKindsOnly() {
		assertTrue(ItemFilter.ALL.accepts("item/apple"));
		for (String weapon : new String[] {"item/iron_sword", "item/bow_pulling_1", "item/trident"}) {
			assertTrue(ItemFilter.WEAPONS.accepts(weapon), weapon);
			assertTrue(ItemFilter.WEAPONS_AND_TOOLS.accepts(weapon), weapon);
		}
		assertFalse(ItemFilter.WEAPONS.accepts("item/iron_pickaxe"));
		// This path begins with "bow" but names a bowl, so the filter must not match weapons by
		// that prefix alone.
		assertFalse(ItemFilter.WEAPONS.accepts("item/bowl"));
		assertTrue(ItemFilter.WEAPONS_AND_TOOLS.accepts("item/iron_pickaxe"));
		assertFalse(ItemFilter.WEAPONS_AND_TOOLS.accepts("item/apple"));
		assertEquals(ItemFilter.ALL, ItemFilter.WEAPONS_AND_TOOLS.next());
	}
}
