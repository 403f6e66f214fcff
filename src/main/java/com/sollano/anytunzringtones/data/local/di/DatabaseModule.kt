/*
 * Hilt module that builds the Room database once for the application and provides its two DAOs for
 * injection, so callers receive a DAO and never open the database themselves.
 */
package com.sollano.anytunzringtones.data.local.di

import android.content.Context
import androidx.room.Room
import com.sollano.anytunzringtones.data.local.AppDatabase
import com.sollano.anytunzringtones.data.local.models.RingtoneDao
import com.sollano.anytunzringtones.data.local.models.SoundsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    /**
     * Singleton scope keeps one database instance, built from the application context under the
     * name Ringtones.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): AppDatabase =
        Room
            .databaseBuilder(appContext, AppDatabase::class.java, "Ringtones")
            .build()

    /**
     * Not scoped, but every DAO it returns comes from the single shared database.
     */
    @Provides
    fun provideRingtoneDao(appDatabase: AppDatabase): RingtoneDao = appDatabase.ringtoneDao()

    @Provides
    fun provideSoundsDao(appDatabase: AppDatabase): SoundsDao = appDatabase.soundsDao()
}
