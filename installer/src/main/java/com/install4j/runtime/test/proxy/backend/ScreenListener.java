package com.install4j.runtime.test.proxy.backend;

import com.install4j.api.context.Context;
import com.install4j.api.events.EventType;
import com.install4j.api.events.InstallerEvent;
import com.install4j.api.events.InstallerEventListener;
import com.install4j.api.screens.Screen;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.proxy.backend.actions.ScreenActivatedAction;
import com.install4j.runtime.test.session.ScreenIdResolver;
import com.install4j.runtime.test.ui.NavigationBarrier;
import com.install4j.runtime.test.ui.ScreenHandleImpl;

import java.awt.Window;
import java.time.Duration;

/**
 * Listens for installer lifecycle events inside the installer JVM.
 * <ul>
 *   <li>{@code SCREEN_ACTIVATED} — build a {@link ScreenHandleImpl}, register
 *       it in the {@link HandleRegistry}, then push a
 *       {@link ScreenActivatedAction} to the client via
 *       {@link TestBackendChannel#runActionDirectNoWait}.</li>
 *   <li>{@code FINISHING} / {@code CANCELLING} — mark the navigation tracker
 *       as finishing so a waiting navigation barrier is released.</li>
 * </ul>
 */
final class ScreenListener implements InstallerEventListener {
    private final Context context;
    private final Duration defaultNavigationTimeout;
    /** Tracks {@code SCREEN_ACTIVATED} versions inside the installer JVM for navigation barriers. */
    private final BackendNavigationTracker navigationTracker = new BackendNavigationTracker();

    ScreenListener(Context context, Duration defaultNavigationTimeout) {
        this.context = context;
        this.defaultNavigationTimeout = defaultNavigationTimeout;
    }

    @Override
    public void installerEvent(InstallerEvent event) {
        EventType type = event.getType();
        // Finishing events release waiting barriers. They never produce a screen handle.
        if (type == EventType.FINISHING || type == EventType.CANCELLING) {
            navigationTracker.onWizardFinishing();
            return;
        }
        if (type != EventType.SCREEN_ACTIVATED) {
            return;
        }
        // Only screen sources get a handle. Other SCREEN_ACTIVATED sources are ignored.
        if (!(event.getSource() instanceof Screen)) {
            return;
        }
        Screen screen = (Screen) event.getSource();
        String id = ScreenIdResolver.idOf(context, screen);

        TestBackend backend = TestBackend.current();
        // With no active backend or no wizard frame, the event is dropped before the version is
        // bumped. Such activations don't count toward barriers.
        if (backend == null) {
            return;
        }
        Window frame = TestRobot.findWizardFrame();
        if (frame == null) {
            return;
        }

        // Mark this activation in the navigation tracker before building the
        // handle, so the handle's barrier waits for the next activation.
        navigationTracker.onScreenActivated();
        // The version includes this activation. Example: the first screen captures 1, and its
        // barrier releases when the next activation makes it 2.
        long capturedVersion = navigationTracker.currentVersion();
        NavigationBarrier barrier = navigationTracker.barrierAt(capturedVersion);

        ScreenHandleImpl handle = new ScreenHandleImpl(screen, frame, id, barrier, defaultNavigationTimeout);
        // The handle is registered before the client hears about it, so the id it receives already
        // resolves.
        long handleId = HandleRegistry.register(handle);
        // Fire-and-forget: a broken channel never throws into installer event dispatch.
        backend.channel().runActionDirectNoWait(new ScreenActivatedAction(id, handleId));
    }
}
