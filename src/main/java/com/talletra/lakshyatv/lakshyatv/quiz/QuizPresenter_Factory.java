/*
 * Builds QuizPresenter objects on demand. Each call to get asks the EndPoints provider for a value
 * and passes it to the constructor. It then runs the stored members injector on the new presenter
 * and returns that same presenter.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QuizPresenter_Factory
        implements Factory<QuizPresenter> {
    private final MembersInjector<QuizPresenter> quizPresenterMembersInjector;
    private final Provider<EndPoints> mApiProvider;

    public QuizPresenter_Factory(MembersInjector<QuizPresenter> quizPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
        this.quizPresenterMembersInjector = quizPresenterMembersInjector;
        this.mApiProvider = mApiProvider;
    }

    @Override
    public QuizPresenter get() {
        // Field injection happens only after the constructor returns. Any field the injector sets,
        // such as a session holder, is still unset while the constructor runs, so only the
        // EndPoints argument is usable there.
        return MembersInjectors.injectMembers(
                quizPresenterMembersInjector, new QuizPresenter(mApiProvider.get()));
    }

    public static Factory<QuizPresenter> create(
            MembersInjector<QuizPresenter> quizPresenterMembersInjector,
            Provider<EndPoints> mApiProvider) {
        return new QuizPresenter_Factory(quizPresenterMembersInjector, mApiProvider);
    }
}
