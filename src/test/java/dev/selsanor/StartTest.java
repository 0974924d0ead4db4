package dev.selsanor;

import static dev.selsanor.TestGame.run;
import static dev.selsanor.TestGame.screen;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.selsanor.screen.OutlineScreen;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void openMenuKeyOpensOneMenu() {
		TestGame.reset();
		run("key 342");
		assertInstanceOf(OutlineScreen.class, screen());
		TestGame.reset();
		run("key 342 342");
		assertInstanceOf(OutlineScreen.class, screen());
		// Escape closes it; a click left unconsumed would open it again on the same tick.
		run("key 256");
		assertNull(screen());
	}
}
