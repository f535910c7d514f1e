/*
 * Supplies the task manager button panel with this module's card factories and decides how each
 * task's apply step resolves. The constructor creates one title factory and one progress text
 * factory and shares them between the cards view factory for running tasks and the result cards
 * view factory for history, which the getters return. A static flags array is kept beside the
 * instance state and can be read or replaced by any caller.
 */
package com.calnobex.websiteauditor.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.component.taskmanagerbutton.CommonTaskManagerButtonPanelController;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultCardsViewFactoryImpl;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public class WebsiteAuditorTaskManagerButtonPanelController extends CommonTaskManagerButtonPanelController {

    private ITaskCardsViewFactory taskCardsViewFactory;
    private ITaskResultCardsViewFactory taskResultCardsViewFactory;
    private ITaskTitleFactory taskTitleFactory;
    private static String[] flags;

    // Shared flag array, created once if nobody has set it yet.
    static {
        if (getFlags() == null) {
            setFlags(new String[4]);
        }
    }
    
    public WebsiteAuditorTaskManagerButtonPanelController() {
    	WebsiteAuditorTaskProgressTextFactory taskProgressTextFactory = new WebsiteAuditorTaskProgressTextFactory();
		this.taskTitleFactory = new WebsiteAuditorTaskTitleFactory();
		
		this.taskCardsViewFactory = new CommonTaskCardsViewFactory(this.taskTitleFactory, taskProgressTextFactory);
		// Unlike the running-task factory, the history factory also receives this controller and
		// SEND_TO_SUPPORT_ACTION, besides the same title and progress factories.
		this.taskResultCardsViewFactory = new CommonTaskResultCardsViewFactoryImpl(this, SEND_TO_SUPPORT_ACTION, this.taskTitleFactory, taskProgressTextFactory);
	}

	protected ITaskCardsViewFactory getTaskCardsViewFactory() {
		return taskCardsViewFactory;
	}

	protected ITaskResultCardsViewFactory getTaskHistoryCardsViewFactory() {
		return taskResultCardsViewFactory;
	}

	protected ITaskTitleFactory getTaskTitleFactory() {
		return taskTitleFactory;
	}

	@Override
    protected Function<TypedTask, CompletableFuture<Boolean>> getFutureGenerator() {
        // Called per task: ALWAYS_TRUE and ALWAYS_FALSE resolve at once, so steps chained on the
        // future continue immediately.
        return typedTask -> {
            switch (typedTask.getNeedApplyMode()) {
                case ALWAYS_TRUE:
                    return CompletableFuture.completedFuture(true);
                case ALWAYS_FALSE:
                    return CompletableFuture.completedFuture(false);
                default:
                    // Any other mode gets a future that nothing here completes; whatever resolves
                    // the apply decision must complete it, or dependent steps keep waiting.
                    return new CompletableFuture<>();
            }
        };
    }

    public static void setFlags(String[] flags) {
        // Stores the caller's array itself, so later writes through either reference are seen by
        // both; null is accepted and getFlags then returns null.
        WebsiteAuditorTaskManagerButtonPanelController.flags = flags;
    }

    public static String[] getFlags() {
        return flags;
    }
}
